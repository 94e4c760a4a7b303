/*
 * Collects static helpers for Android platform APIs. Most register a view attribute with a
 * layout-inspector PropertyMapper under a fixed property name and return the ID the mapper
 * assigns. The parameter i is the attribute's resource ID. The rest build a TouchDelegateInfo or
 * an UninitializedPropertyMapException, or turn on TLS session tickets for a socket.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.Map;

import javax.net.ssl.SSLSocket;

public abstract class PropertyMappers2 {
    
    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeMaxTextSize", i);
    }
    
    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeMinTextSize", i);
    }
    
    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeStepGranularity", i);
    }
    
    public static int mapBackgroundTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTint", i);
    }
    
    public static int mapBackgroundTintValue(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTint", i);
    }
    
    /**
     * mapIntEnum uses the given function to turn each int value of the attribute into the name
     * shown in the inspector.
     */
    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int i, AutoSizeTextType autoSizeTextType) {
        return propertyMapper.mapIntEnum("autoSizeTextType", i, autoSizeTextType);
    }
    
    /**
     * The map pairs touch regions with the views they delegate to, as TouchDelegateInfo expects.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
    
    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }
    
    /**
     * SSLSockets throws IllegalArgumentException for a socket that the platform's TLS stack does
     * not support.
     */
    public static void enableSessionTickets(SSLSocket sSLSocket) {
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }
    
    public static int mapBackgroundTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTintMode", i);
    }
    
    public static int mapDrawableTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("drawableTint", i);
    }
    
    public static int mapDrawableTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("drawableTintMode", i);
    }
}
