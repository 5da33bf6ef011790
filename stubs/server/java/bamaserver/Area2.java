// Server stand-in (not part of the app): the paths of area 2 (see shared/inventory).
package bamaserver;

class Area2 {
    static void register(Server s) {
    }
}
