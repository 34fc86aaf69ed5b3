package daily.store.story.statussaver.help;

/**
 * One status or saved file in a grid.
 */
public class MediaItem {
    public String path;

    public MediaItem(String path) {
        this.path = path;
    }
}
