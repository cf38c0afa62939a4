// Stand-in for the Galnofen SDK's takeover availability: no spot has a takeover.
package galnofen.android.takeover;

public class Takeovers {
	public static class Availability {
		public int getAvailableCount() { return 0; }
	}

	public static Availability checkAvailability(String spot) { return new Availability(); }
}
