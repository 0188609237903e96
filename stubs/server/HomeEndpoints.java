/*
 * Part of the stand-in server (see StubServer): the endpoints of main screen, teacher home and community tabs (issue 4).
 */
package server;

class HomeEndpoints {
    static void register(StubServer s) {
    }
}
