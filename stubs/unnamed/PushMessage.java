package unnamed;

/**
 * Stand-in for the push SDK's message (the push service can't be had here): the title, content
 * and extras JSON that a push broadcast carries.
 */
public class PushMessage {
    private final String title;
    private final String content;
    private final String extras;

    public PushMessage(String title, String content, String extras) {
        this.title = title;
        this.content = content;
        this.extras = extras;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtras() {
        return extras;
    }
}
