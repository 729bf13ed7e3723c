package xiaomi.authservice;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Xiaomi account service interface IAuthService, with the calls the app's
 * com.xiaomi.auth client makes. Options and answers travel in Bundles.
 */
public interface IAuthService extends IInterface {
	Bundle getAuthToken(Account account, Bundle options) throws RemoteException;

	void invalidateAuthToken(Account account, Bundle options) throws RemoteException;

	Bundle getUserInfo(Account account, Bundle options) throws RemoteException;
}
