/*
 * Maps an integer result code to a check outcome: 3 gives SUCCESS, 13 gives WAITING_SUPERVISING,
 * and any other code gives UNSUCCESS.
 */
package app.signing;

public enum CheckResult {
  SUCCESS(3),
  UNSUCCESS(2),
  WAITING_SUPERVISING(13);

  private final int code;

  CheckResult(int code) {
    this.code = code;
  }

  public static CheckResult fromCode(int code) {
    switch (code) {
      case 3:
        return SUCCESS;
      case 13:
        return WAITING_SUPERVISING;
    }
    return UNSUCCESS;
  }
}
