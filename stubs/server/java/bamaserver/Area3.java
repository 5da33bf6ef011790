// Server stand-in (not part of the app): the paths of area 3 (see shared/inventory).
package bamaserver;

class Area3 {
    static void register(Server s) {
    }
}
