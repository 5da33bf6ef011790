// Server stand-in (not part of the app): the paths of area 5 (see shared/inventory).
package bamaserver;

class Area5 {
    static void register(Server s) {
    }
}
