package app.push;

/**
 * The tracker behind PrefsHelper.backend; callers cast it to TrackingSdk.
 */
public interface Backend {
}
