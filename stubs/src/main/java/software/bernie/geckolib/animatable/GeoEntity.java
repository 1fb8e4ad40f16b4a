// Stand-in for GeckoLib's GeoEntity (host library, served by no reachable registry).
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
}
