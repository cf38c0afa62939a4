// Stand-in for the Galnofen SDK's takeover availability: the "offers" spot (the offer wall) has a placeholder takeover, no other spot reports one.
package galnofen.android.takeover;

public class Takeovers {
	public static class Availability {
		private final int mCount;

		Availability(int count) { mCount = count; }
		public int getAvailableCount() { return mCount; }
	}

	public static Availability checkAvailability(String spot) { return new Availability("offers".equals(spot) ? 1 : 0); }
}
