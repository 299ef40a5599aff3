package unnamed;

import com.android.volley.VolleyError;

/**
 * A failed request: Volley's message, else the HTTP status, else the error's class.
 */
public class HttpError {
    private final String errorMessage;

    public HttpError(VolleyError error) {
        if (error.getMessage() != null) {
            errorMessage = error.getMessage();
        } else if (error.networkResponse != null) {
            errorMessage = "HTTP " + error.networkResponse.statusCode;
        } else {
            errorMessage = error.getClass().getSimpleName();
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
