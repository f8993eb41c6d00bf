package stubserver;

/** Endpoints of the stub server (see StubServer). */
final class OrderApi {
	static void register(StubServer s) {
	}
}
