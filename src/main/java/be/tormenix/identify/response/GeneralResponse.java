/*
 * Holds a generic reply of status, result and message; only message has a getter, and toString
 * prints all three, showing null for absent keys.
 */
package be.tormenix.identify.response;

public class GeneralResponse {
    private String status;
    private String result;
    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "GeneralResponse{" +
               "status='" + status + '\'' +
               ", result='" + result + '\'' +
               ", message='" + message + '\'' +
               '}';
    }
}
