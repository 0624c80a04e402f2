/*
 * Decides whether an input looks like an MP4-family file, reading it only through peek calls. It
 * walks atom headers within a search window of at most 4096 bytes, and widens the window by the
 * size of each moov atom so that atom's children are scanned too. An ftyp atom is accepted when
 * its major brand or one of its compatible brands passes isCompatibleBrand. An mdat atom also
 * counts as a file type, and a moof or mvex atom marks the input as fragmented. The result is
 * either null or a ProbeFailure object describing which check failed.
 */
package media.mp4;

import androidx.annotation.Nullable;

import extractor.ExtractorInput;
import extractor.ProbeFailure;

import util.ParsableByteArray;

import java.io.IOException;

public final class Mp4Probe {

  private static final int SEARCH_LENGTH = 1024 * 4;

  private static final int[] COMPATIBLE_BRANDS =
      new int[] {
        0x69736F6D, // isom
        0x69736F32, // iso2
        0x69736F33, // iso3
        0x69736F34, // iso4
        0x69736F35, // iso5
        0x69736F36, // iso6
        0x69736F39, // iso9
        0x61766331, // avc1
        0x68766331, // hvc1
        0x68657631, // hev1
        0x61763031, // av01
        0x6D703431, // mp41
        0x6D703432, // mp42
        0x33673261, // 3g2a
        0x33673262, // 3g2b
        0x33677236, // 3gr6
        0x33677336, // 3gs6
        0x33676536, // 3ge6
        0x33676736, // 3gg6
        0x4D345620, // M4V
        0x4D344120, // M4A
        0x66347620, // f4v
        0x6B646469, // kddi
        0x4D345650, // M4VP
        0x71742020, // qt
        0x4D534E56, // MSNV
        0x64627931, // dby1
        0x69736D6C, // isml
        0x70696666, // piff
      };

  @Nullable
  public static ProbeFailure probe(ExtractorInput input) throws IOException {
    return probeInternal(input, true, false);
  }

  @Nullable
  public static ProbeFailure probeWithFragments(ExtractorInput input, boolean fragmented)
      throws IOException {
    return probeInternal(input, false, fragmented);
  }

  @Nullable
  private static ProbeFailure probeInternal(ExtractorInput input, boolean hasMoov, boolean isFragmented)
      throws IOException {
    long inputLength = input.getLength();
    // An unknown length (-1) or any length above 4096 gives a window of 4096; a 1000-byte input
    // searches all 1000 bytes.
    int bytesToSearch = (int) (inputLength == -1L || inputLength > SEARCH_LENGTH
        ? SEARCH_LENGTH
        : inputLength);
    ParsableByteArray buffer = new ParsableByteArray(64);

    int bytesSearched = 0;
    boolean foundFileType = false;
    boolean isFragment = false;
    while (bytesSearched < bytesToSearch) {
      // Read an atom header.
      int headerSize = 8;
      buffer.reset(headerSize);
      // If the header cannot be peeked, peekFully returns false and the search stops with whatever
      // has been found so far.
      if (!input.peekFully(buffer.getData(), 0, headerSize, true)) {
        break;
      }
      long atomSize = buffer.readUnsignedInt();
      int atomType = buffer.readInt();
      // The header size becomes 16, so later size arithmetic skips both the 32-bit and the 64-bit
      // size fields.
      if (atomSize == 1) {
        // The extended atom size is encoded as an 8 byte field following the type field.
        input.peekFully(buffer.getData(), 8, 8);
        headerSize += 8;
        buffer.setLimit(headerSize);
        atomSize = buffer.readUnsignedLong();
      } else if (atomSize == 0) {
        // The atom extends to the end of the file.
        long fileEndPosition = input.getLength();
        // With an unknown length the size stays 0, so the check below rejects the atom as smaller
        // than its header.
        if (fileEndPosition != -1L) {
          atomSize = fileEndPosition - input.getPeekPosition() + 8;
        }
      }

      // A size smaller than its own header cannot be walked (for example 4 with an 8-byte header),
      // so the probe stops with an AtomResult.
      if (atomSize < headerSize) {
        return new AtomResult(atomType, atomSize, headerSize);
      }

      bytesSearched += headerSize;
      if (atomType == 0x6D6F6F76 /* moov */) {
        // Search inside the moov atom, extending the search by its size.
        bytesToSearch += (int) atomSize;
        if (inputLength != -1L && bytesToSearch > inputLength) {
          bytesToSearch = (int) inputLength;
        }
        continue;
      }

      // Fragmentation is settled as soon as either atom appears, and nothing after it is read.
      if (atomType == 0x6D6F6F66 /* moof */ || atomType == 0x6D766578 /* mvex */) {
        isFragment = true;
        break;
      }

      // The loop continues after an mdat, so later atoms can still be checked.
      if (atomType == 0x6D646174 /* mdat */) {
        foundFileType = true;
      }
      // bytesSearched already includes this atom's header, so the test is whether its data would
      // reach the end of the window. For example, 16 bytes in, a 5000-byte atom with an 8-byte
      // header gives 5008, which is at least 4096, so the search stops.
      if ((bytesSearched + atomSize) - headerSize >= bytesToSearch) {
        // Reading this atom's data would exceed the search limit.
        break;
      }

      int atomDataSize = (int) (atomSize - headerSize);
      bytesSearched += atomDataSize;
      if (atomType == 0x66747970 /* ftyp */) {
        // An ftyp needs 8 data bytes: 4 for the major brand and 4 for the field after it.
        if (atomDataSize < 8) {
          return new AtomResult(atomType, atomDataSize, 8);
        }
        buffer.reset(atomDataSize);
        input.peekFully(buffer.getData(), 0, atomDataSize);
        int majorBrand = buffer.readInt();
        if (isCompatibleBrand(majorBrand, isFragmented)) {
          foundFileType = true;
        }
        // Skips the 4 bytes after the major brand. The rest is read as 4-byte compatible brands,
        // so 20 data bytes give (20 - 8) / 4 = 3 brands.
        buffer.skipBytes(4);
        int brandList = buffer.bytesLeft() / 4;
        @Nullable int[] brands = null;
        // The list is only built when the major brand failed, and reading stops at the first
        // accepted brand.
        if (!foundFileType && brandList > 0) {
          brands = new int[brandList];
          for (int i = 0; i < brandList; i++) {
            brands[i] = buffer.readInt();
            if (isCompatibleBrand(brands[i], isFragmented)) {
              foundFileType = true;
              break;
            }
          }
        }
        if (!foundFileType) {
          // Passes the major brand and the brands read so far, or null when no brands were read.
          return new TrackDescription(majorBrand, brands);
        }
      } else if (atomDataSize != 0) {
        // We need to seek forward.
        input.advancePeekPosition(atomDataSize);
      }
    }

    if (!foundFileType) {
      // Neither an accepted ftyp nor an mdat was found within the window.
      return NotBoxedItem.INSTANCE;
    }
    // The caller's flag is compared with whether a moof or mvex was seen: probe passes true and
    // probeWithFragments passes false. When they differ, the returned constant names which case
    // was seen.
    if (hasMoov != isFragment) {
      return isFragment ? BoxedItem.FRAGMENTED : BoxedItem.NOT_FRAGMENTED;
    }
    return null;
  }

  private static boolean isCompatibleBrand(int brand, boolean isFragmented) {
    // Accept all brands starting '3gp'.
    if ((brand >>> 8) == 0x00336770) {
      return true;
    }
    // heic passes only when the caller asked for fragmented handling.
    if (brand == 0x68656963 /* heic */ && isFragmented) {
      return true;
    }

    for (int compatibleBrand : COMPATIBLE_BRANDS) {
      if (compatibleBrand == brand) {
        return true;
      }
    }
    return false;
  }
}
