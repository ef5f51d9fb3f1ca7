/**
 * A checked exception whose message is kept only in errMsg and is not passed to Exception.
 */
class UnDetectableException extends Exception {

  public String errMsg;

  UnDetectableException(String msg) {
    errMsg = msg;
  }

}
