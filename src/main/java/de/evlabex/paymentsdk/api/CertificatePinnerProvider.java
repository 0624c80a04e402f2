/*
 * Builds the OkHttp certificate pinner that ElasticApiFactory installs on every API client,
 * pairing each known host name with one pin. Each pin is stored as a string whose bytes are offset
 * by one, and shiftBytes brings it back to its working form just before it is handed to the
 * builder. Every call to applyCertificates starts from a fresh builder and returns a new pinner,
 * so no pin state is kept in static fields between calls.
 */
package de.evlabex.paymentsdk.api;

import okhttp3.CertificatePinner;

public class CertificatePinnerProvider {

    /**
     * Returns a new empty builder on every call, so repeated calls to applyCertificates never
     * share or accumulate entries from an earlier call.
     */
    private static CertificatePinner.Builder createPinnerBuilder() {
        return new CertificatePinner.Builder();
    }

    /**
     * Subtracts shift from every byte in place and returns the same array rather than a copy, so
     * the caller's array is changed. For example, a byte of 66 with shift 1 becomes 65. The cast
     * back to byte wraps on underflow, so -128 with shift 1 becomes 127. An empty array comes back
     * unchanged.
     */
    private static byte[] shiftBytes(byte[] value, byte shift) {
        for (int i = 0; i < value.length; i++) {
            value[i] = (byte) (value[i] - shift);
        }
        return value;
    }

    /**
     * For each entry the stored text is turned into bytes with getBytes in the platform default
     * charset, every byte is lowered by one, and new String rebuilds the pin text in that same
     * default charset. The host names are passed to add as they are. The built pinner makes OkHttp
     * reject a connection to a listed host whose certificate chain matches none of that host's
     * pins; hosts not listed here are not pinned at all.
     */
    public static CertificatePinner applyCertificates() {
        return createPinnerBuilder()
                .add(
                        "int03.sampleco.example",
                        new String(shiftBytes("tib36704uPB2Vp5xD[TzYcD{[K:KGbOHD9XICcWe2gOv3Rj4[B>".getBytes(), (byte) 1))
                )
                .add(
                        "int04.sampleco.example",
                        new String(shiftBytes("tib3670j6lXh0B84Z{:ZfxmYTz0YolE{fFffqTvRtYHXcHEuqx>".getBytes(), (byte) 1))
                )
                .add(
                        "int05.sampleco.example",
                        new String(shiftBytes("tib3670ugKoB6nL9fIm{6uWCtGCJ5[yBZ:5i4SdKHCzvCBVLKB>".getBytes(), (byte) 1))
                )
                .add(
                        "int06.sampleco.example",
                        new String(shiftBytes("tib3670vzNEZcqK07ZuV1e{Ns133,yGLGb1XB0EdD,jtfSbdSV>".getBytes(), (byte) 1))
                )
                .add(
                        "int07.sampleco.example",
                        new String(shiftBytes("tib3670y0gpvOlYoOgwWI63g5[zN6cGmqFc22EtIejdU0:bIdd>".getBytes(), (byte) 1))
                )
                .add(
                        "api.sampleco.example",
                        new String(shiftBytes("tib3670g6rnjp{ZkDhvT[cDg{07ecYC6KdoTQHk,pIcplDLSC9>".getBytes(), (byte) 1))
                )
                .add(
                        "api-test.sampleco.example",
                        new String(shiftBytes("tib36704itwlZ4Yt9miq3voLRgsnlKdmW2lpEOmP15pVtQE6PJ>".getBytes(), (byte) 1))
                )
                .add(
                        "dev.demohost.example",
                        new String(shiftBytes("tib3670LMkkhy{dZ{WhnTnpZOF4wWd6iKV2vU3:SfQIvMUhTTN>".getBytes(), (byte) 1))
                )
                .add(
                        "core.samplenet.example",
                        new String(shiftBytes("tib3670LxTCm6,g:psrTz:C4Jq1kxnzB4WU8XLkzwIxH:{{niN>".getBytes(), (byte) 1))
                )
                .add(
                        "sandbox.demohost.example",
                        new String(shiftBytes("tib3670LMkkhy{dZ{WhnTnpZOF4wWd6iKV2vU3:SfQIvMUhTTN>".getBytes(), (byte) 1))
                )
                .add(
                        "dev118.demohost.example",
                        new String(shiftBytes("tib3670LMkkhy{dZ{WhnTnpZOF4wWd6iKV2vU3:SfQIvMUhTTN>".getBytes(), (byte) 1))
                )
                .add(
                        "api.sampleco-asia.example",
                        new String(shiftBytes("tib3670ewBmmrVrtjZ[neybhvW9FtjV9mfSYR6tUqRQcbYMlId>".getBytes(), (byte) 1))
                )
                .add(
                        "test.sampleco-asia.example",
                        new String(shiftBytes("tib3670,1BFdJStwji3whVe7JW0Yj,zfD{9xD{qEdCPXimQhMp>".getBytes(), (byte) 1))
                )
                .add(
                        "qa.sampleco-asia.example",
                        new String(shiftBytes("tib3670FnPRYtdv66bR1DUpfMuuue:vj00rzKb6fnWXzTg8,1R>".getBytes(), (byte) 1))
                )
                .add(
                        "dev.sampleco-asia.example",
                        new String(shiftBytes("tib3670,1BFdJStwji3whVe7JW0Yj,zfD{9xD{qEdCPXimQhMp>".getBytes(), (byte) 1))
                )
                .add(
                        "secure.sampleco-asia.example",
                        new String(shiftBytes("tib367043CZLfEkowkmF{MIQS:M{KP2FtbpVD3eD96KUul5uTR>".getBytes(), (byte) 1))
                )
                .add(
                        "secure-test.sampleco-asia.example",
                        new String(shiftBytes("tib3670,1BFdJStwji3whVe7JW0Yj,zfD{9xD{qEdCPXimQhMp>".getBytes(), (byte) 1))
                )
                .add(
                        "api-east.sampleco.example",
                        new String(shiftBytes("tib3670Gwv3:uL[1W9v5pZWjsJ:4nHJh0peO4{SonpdJs04W2F>".getBytes(), (byte) 1))
                )
                .add(
                        "api-east-test.sampleco.example",
                        new String(shiftBytes("tib3670g6RBi{g2JMgymK61N8ij1gnbCbhu14VdKW1wx:jgtDN>".getBytes(), (byte) 1))
                )
                .add(
                        "api-test.sampleco.example",
                        new String(shiftBytes("tib36704itwlZ4Yt9miq3voLRgsnlKdmW2lpEOmP15pVtQE6PJ>".getBytes(), (byte) 1))
                )
                .add(
                        "api.sampleco.example",
                        new String(shiftBytes("tib3670g6rnjp{ZkDhvT[cDg{07ecYC6KdoTQHk,pIcplDLSC9>".getBytes(), (byte) 1))
                )
                .build();
    }
}
