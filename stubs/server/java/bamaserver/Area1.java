// Server stand-in (not part of the app): the paths of area 1 (see shared/inventory).
package bamaserver;

class Area1 {
    static void register(Server s) {
    }
}
