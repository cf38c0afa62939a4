// Stand-in for the Galnofen SDK's install-referrer plugin interface.
package galnofen.android.core.plugin.interfaces;

import android.content.Context;
import android.content.Intent;

public interface InstallReferralPlugin {
	void onInstall(Context context, Intent intent);
}
