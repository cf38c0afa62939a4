// Stand-in for the Galnofen SDK's text message.
package galnofen.android.message;

public class TextMessage extends Message {}
