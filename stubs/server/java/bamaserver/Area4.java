// Server stand-in (not part of the app): the paths of area 4 (see shared/inventory).
package bamaserver;

class Area4 {
    static void register(Server s) {
    }
}
