/**
 * Marks the game's canvases, FullScreenCanvas and AppCanvas.
 */
public interface AppListener {
}
