package xiaomi.authservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the service side of {@link IAuthService}: a service returns a subclass as
 * its binder, and a client turns the binder back into the interface with
 * {@link #asInterface(IBinder)}. Only a service in the client's own process can be reached; no
 * account service runs in another.
 */
public abstract class AuthServiceStub extends Binder implements IAuthService {
	private static final String DESCRIPTOR = "xiaomi.authservice.IAuthService";

	protected AuthServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/** The interface behind binder; null for none or for a binder of another process. */
	public static IAuthService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		// A binder from another process gives null here. An AIDL-generated stub would wrap such a
		// binder in a proxy.
		return local instanceof IAuthService ? (IAuthService) local : null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
