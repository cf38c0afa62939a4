// Stand-in for the Galnofen SDK's API handler: takes the APIs it serves and answers their listener.
package galnofen.android.core.api;

public interface ApiHandler {
	/** Handles api and returns true, or returns false when api is not one it serves. */
	boolean handle(Api api);
}
