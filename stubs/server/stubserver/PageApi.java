/*
 * Part of the backend's replacement (see StubServer): the web pages under /family-application/pr/ that the app opens (issue: health tab and articles).
 */
package stubserver;

class PageApi {

    static void register(StubServer server) {
    }
}
