// Stand-in for the Galnofen SDK's text message callback.
package galnofen.android.message;

public interface TextMessageCallback {
	void onTextMessageReceive(TextMessage message);
}
