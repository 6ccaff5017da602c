/*
 * Non-instantiable holder of resource identifier ints, grouped by resource type in nested classes.
 */
package com.navercorp.vtech.vodsdk.previewer;

public final class ResourceIds
{
    private ResourceIds()
    {
    }

    public static final class string
    {
        private string()
        {
        }

        public static int app_name = 2132017184;
    }
}
