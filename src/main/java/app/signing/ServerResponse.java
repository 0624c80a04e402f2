/*
 * Carries one API reply as a raw HashMap of named values plus a ResponseCode, and the nested enum
 * turns numeric codes into constants. Callers compare getCode() against the constants and cast
 * entries of getData() themselves. The map's key names and value types are therefore a contract
 * between these callers and whatever fills the map. The no-argument constructor leaves the code
 * null, which equals none of the constants in such comparisons.
 */
package app.signing;

import java.util.HashMap;

public class ServerResponse {
    /**
     * Raw map, so every entry comes back as Object, and a value of the wrong type fails only at
     * the reader's cast.
     */
    private HashMap data;
    private ResponseCode code;

    public ResponseCode getCode() {
        return code;
    }

    public void setData(HashMap data) {
        this.data = data;
    }

    public void setCode(ResponseCode code) {
        this.code = code;
    }

    public HashMap getData() {
        return data;
    }

    /**
     * Leaves both fields null until the setters run, so getData().get would throw on a response
     * built this way.
     */
    public ServerResponse(){

    }

    /**
     * Leaves data null, so this form suits replies that callers judge by code alone.
     */
    public ServerResponse(ResponseCode code) {
        this.code = code;
    }

    /**
     * Each constant stores its numeric code, which getCode returns. Numbers with no constant, such
     * as 472, 475 or 500, are handled only by the fallback in fromCode.
     */
    public enum ResponseCode {
        CODE200(200),
        CODE204(204),

        CODE401(401),

        CODE432(432),
        CODE433(433),
        CODE434(434),
        CODE435(435),
        CODE436(436),
        CODE437(437),
        CODE438(438),
        CODE439(439),
        CODE440(440),
        CODE441(441),
        CODE442(442),
        CODE443(443),
        CODE444(444),
        CODE445(445),
        CODE446(446),
        CODE447(447),
        CODE448(448),
        CODE449(449),
        CODE450(450),
        CODE451(451),
        CODE452(452),
        CODE453(453),
        CODE454(454),
        CODE455(455),
        CODE456(456),
        CODE457(457),

        CODE468(468),
        CODE469(469),
        CODE470(470),
        CODE471(471),
        CODE473(473),
        CODE474(474),
        CODE476(476),
        CODE477(477),
        CODE478(478),
        CODE479(479),
        CODE480(480),

        CODE482(482),
        CODE483(483),
        CODE486(486),
        CODE488(488),
        CODE492(492),
        CODE495(495),

        CODE1100(1100),
        CODE1101(1101),
        CODE1102(1102),
        CODE1103(1103);

        /**
         * Set once in the constructor and never changed, so getCode() always returns the number
         * the constant was declared with.
         */
        private int code;

        ResponseCode(int code) {
            this.code = code;
        }

        // Unknown codes fall back to CODE1100
        public static ResponseCode fromCode(int code) {
            // Every constant has its own case, so a new constant also needs a case here, or its
            // number falls to CODE1100. The fallback makes CODE1100 ambiguous: fromCode(1100) and
            // fromCode(500) both return it, and getCode() then reports 1100 for both.
            switch (code) {
                case 473:
                    return CODE473;
                case 474:
                    return CODE474;

                case 432:
                    return CODE432;
                case 433:
                    return CODE433;
                case 434:
                    return CODE434;
                case 435:
                    return CODE435;
                case 436:
                    return CODE436;
                case 437:
                    return CODE437;
                case 438:
                    return CODE438;
                case 439:
                    return CODE439;
                case 440:
                    return CODE440;
                case 441:
                    return CODE441;
                case 442:
                    return CODE442;
                case 443:
                    return CODE443;
                case 444:
                    return CODE444;
                case 445:
                    return CODE445;
                case 446:
                    return CODE446;
                case 447:
                    return CODE447;
                case 448:
                    return CODE448;
                case 449:
                    return CODE449;
                case 450:
                    return CODE450;
                case 451:
                    return CODE451;
                case 452:
                    return CODE452;
                case 453:
                    return CODE453;
                case 454:
                    return CODE454;
                case 455:
                    return CODE455;
                case 456:
                    return CODE456;
                case 457:
                    return CODE457;

                case 468:
                    return CODE468;
                case 469:
                    return CODE469;
                case 470:
                    return CODE470;
                case 471:
                    return CODE471;

                case 476:
                    return CODE476;
                case 477:
                    return CODE477;
                case 478:
                    return CODE478;
                case 479:
                    return CODE479;
                case 480:
                    return CODE480;

                case 482:
                    return CODE482;
                case 483:
                    return CODE483;
                case 486:
                    return CODE486;
                case 488:
                    return CODE488;
                case 492:
                    return CODE492;
                case 495:
                    return CODE495;

                case 401:
                    return CODE401;
                case 200:
                    return CODE200;
                case 204:
                    return CODE204;

                case 1100:
                    return CODE1100;
                case 1101:
                    return CODE1101;
                case 1102:
                    return CODE1102;
                case 1103:
                    return CODE1103;

                default:
                    return CODE1100;
            }
        }

        public int getCode() {
            return code;
        }
    }
}
