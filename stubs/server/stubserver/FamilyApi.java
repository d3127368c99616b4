/*
 * Part of the backend's replacement (see StubServer): the parent's profile, the family circle (members' parents, invitations, removal) and feedback (issue: mine tab and family).
 */
package stubserver;

class FamilyApi {

    static void register(StubServer server) {
    }
}
