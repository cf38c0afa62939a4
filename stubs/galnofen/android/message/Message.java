// Stand-in for the Galnofen SDK's message base.
package galnofen.android.message;

public class Message {}
