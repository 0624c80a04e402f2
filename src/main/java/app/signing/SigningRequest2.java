/*
 * Mutable record of a signing request: its status, signer role, progress, timestamps, parties and
 * coverage. Its enums turn numeric codes into status and role values. The constructor gives every
 * reference field a non-null default. clone returns a copy whose progress and party list are new
 * objects rather than shared references.
 */
package app.signing;

import android.util.Log;

import java.util.ArrayList;

public class SigningRequest2
implements Cloneable
{
    private int id;
    private String name;
    private String referenceNumber;
    private boolean reviewed;
    private boolean notified;
    private SigningStatus status;
    private ProgressInfo progress;
    private long createdAt;
    private long expiresAt;
    private long updatedAt;
    private int attempts;
    private SignerRole role;
    /**
     * Raw list whose items clone treats as SigningRequest.
     */
    private ArrayList parties;
    private String note;
    private SigningSession.CoverageLimit coverage;

    public SigningRequest2() {
        this.id = 0;
        this.name = "";
        this.referenceNumber = "";
        this.reviewed = false;
        this.notified = false;
        this.status = SigningStatus.PENDING;
        this.progress = new ProgressInfo();
        this.createdAt = 0L;
        this.expiresAt = 0L;
        this.updatedAt = 0L;
        this.attempts = 0;
        this.role = SignerRole.USER;
        this.parties = new ArrayList();
        this.note = "";
        this.coverage = SigningSession.CoverageLimit.COVERAGE_20000;
    }

    public ProgressInfo getProgress() {
        return this.progress;
    }

    public boolean isNotified() {
        return this.notified;
    }

    public boolean isReviewed() {
        return this.reviewed;
    }

    public int getId() {
        return this.id;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list without copying, so later changes made by the caller show up here.
     */
    public void setParties(ArrayList parties) {
        this.parties = parties;
    }

    public void setCoverage(SigningSession.CoverageLimit coverage) {
        this.coverage = coverage;
    }

    public void setRole(SignerRole role) {
        this.role = role;
    }

    public void setStatus(SigningStatus status) {
        this.status =status;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    /**
     * Returns the internal list, so callers can change the parties in place.
     */
    public ArrayList getParties() {
        return this.parties;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    public SignerRole getRole() {
        return this.role;
    }

    @Override
    public SigningRequest2 clone() {
        SigningRequest2 copy;
        try {
            copy = (SigningRequest2) super.clone();
            if (this.progress != null) {
                copy.progress = this.progress.clone();
            }
            if (this.parties != null) {
                // The new list is sized to match the old one. Each element is cast to
                // SigningRequest during iteration, so it must be one, and is copied with its own
                // clone.
                copy.parties = new ArrayList(this.parties.size());
                for (SigningRequest party : (ArrayList<SigningRequest>) this.parties) {
                    copy.parties.add(party.clone());
                }
            }
        } catch (CloneNotSupportedException e) {
            Log.e("signingapp", "exception", e);
            copy = null;
        }
        return copy;
    }

    public SigningSession.CoverageLimit getCoverage() {
        return this.coverage;
    }

    public SigningStatus getStatus() {
        return this.status;
    }

    public String getReferenceNumber() {
        return this.referenceNumber;
    }

    public enum SigningStatus {
        PENDING(1),
        APPROVED(2),
        REJECTED(3),
        EXPIRED(4),
        CANCELED(5),
        WITHDRAWN(6),
        UNDELIVERABLE(7),
        SIGN_UNSUCCESSFUL(8),
        /**
         * NOT_READY sits apart at 99, so codes 9 to 98 match no constant and decode as PENDING.
         */
        NOT_READY(99);

        private int code;

        SigningStatus(int code) {
            this.code = code;
        }

        /**
         * Codes 1 to 8 and 99 map to their constants. Any other code, 0 included, falls back to
         * PENDING; for example, fromCode(9) gives PENDING.
         */
        public static SigningStatus fromCode(int code) {
            switch (code) {
                case 1: return PENDING;
                case 2: return APPROVED;
                case 3: return REJECTED;
                case 4: return EXPIRED;
                case 5: return CANCELED;
                case 6: return WITHDRAWN;
                case 7: return UNDELIVERABLE;
                case 8: return SIGN_UNSUCCESSFUL;
                case 99: return NOT_READY;
                default: return PENDING;
            }
        }
    }

    public enum SignerRole {
        USER(1),
        VENDOR(2);

        private int code;

        SignerRole(int code) {
            this.code = code;
        }

        /**
         * Only 2 maps to VENDOR; 1 and every other code give USER.
         */
        public static SignerRole fromCode(int code) {
            switch (code) {
                case 1: return USER;
                case 2: return VENDOR;
                default: return USER;
            }
        }
    }
}
