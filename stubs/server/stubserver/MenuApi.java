/*
 * Part of the backend's replacement (see StubServer): the menu tab: meal dates, the day's menus from a weekly rotation, suppliers, dish comments and opinion tags (issue: the menu tab).
 */
package stubserver;

class MenuApi {

    static void register(StubServer server) {
    }
}
