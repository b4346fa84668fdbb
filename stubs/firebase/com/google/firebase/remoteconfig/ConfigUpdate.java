// Stand-in for Firebase Remote Config's ConfigUpdate (not the real library): the app reads none of it.
package com.google.firebase.remoteconfig;

public class ConfigUpdate {
}
