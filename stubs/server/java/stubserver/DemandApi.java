package stubserver;

/** Endpoints of the stub server (see StubServer). */
final class DemandApi {
	static void register(StubServer s) {
	}
}
