package stubserver;

/** Endpoints of the stub server (see StubServer). */
final class DriverApi {
	static void register(StubServer s) {
	}
}
