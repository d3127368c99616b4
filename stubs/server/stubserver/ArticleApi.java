/*
 * Part of the backend's replacement (see StubServer): health articles: banners, channels, lists, search, favourites, the share log (issue: health tab and articles).
 */
package stubserver;

class ArticleApi {

    static void register(StubServer server) {
    }
}
