package stubserver;

/** Endpoints of the stub server (see StubServer). */
final class MileApi {
	static void register(StubServer s) {
	}
}
