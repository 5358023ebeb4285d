/*
 * Base for service classes: each constructor stores UserCache.getCache() in mCache for subclasses.
 */
package com.velravik.sdk.platform.base;

import com.velravik.sdk.platform.cache.UserCache;

public abstract class ModuleService
{
    protected UserCache mCache;

    public ModuleService()
    {
        mCache = UserCache.getCache();
    }
}
