/*
 * Shares one component instance across four holder singletons: setup writes the same object into
 * each, getComponent reads it from CbxModalFragment.instance, and isSetUp is true only once all
 * four holders are non-null.
 */
package app.bootstrap

import app.core.CoreComponentHolder
import app.feature.FeatureComponentHolder
import app.module.ModuleComponentHolder

/**
 * The purpose of this object is to provide a main dependency container for the SDK.
 */
object DependencyProvider {

    /**
     * Throws IllegalStateException when called before setup has stored an instance.
     */
    fun getComponent(): CbxModalFragment {
        return CbxModalFragment.instance ?: throw IllegalStateException("DependencyContainer has to be setup first!")
    }

    fun isSetUp(): Boolean {
        return CbxModalFragment.instance != null
                && ModuleComponentHolder.instance != null
                && FeatureComponentHolder.instance != null
                && CoreComponentHolder.instance != null
    }

    fun setup(zenvotoComponent: CbxModalFragment) {
        CbxModalFragment.instance = zenvotoComponent
        ModuleComponentHolder.instance = zenvotoComponent
        FeatureComponentHolder.instance = zenvotoComponent
        CoreComponentHolder.instance = zenvotoComponent
    }

}
