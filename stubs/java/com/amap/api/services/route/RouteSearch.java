// Stand-in for AMap's search SDK: route search, declared by LocationHelper and never used.
package com.amap.api.services.route;

public class RouteSearch {
}
