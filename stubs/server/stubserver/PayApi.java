/*
 * Part of the backend's replacement (see StubServer): bills, pay order numbers, the SDK pay endpoints and the pay service under /common-open-api/ (issue: payments).
 */
package stubserver;

class PayApi {

    static void register(StubServer server) {
    }
}
