package app.feature;

import app.core.ModuleBase;

/** CoreModule's module for feature switches; it holds no state of its own yet. */
public class FeatureModule extends ModuleBase {
}
