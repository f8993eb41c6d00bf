package stubserver;

/** Endpoints of the stub server (see StubServer). */
final class LineApi {
	static void register(StubServer s) {
	}
}
