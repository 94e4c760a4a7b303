/*
 * Computes one of three values for a PluginGeneratedSerialDescriptor, chosen by kind: 0 the child
 * serializers, 1 the descriptors of the type parameter serializers, and any other value the
 * descriptor's hash code. Cases 0 and 1 read the descriptor's generatedSerializer and fall back to
 * an empty result when it or its answer is null. As a Function0 it takes no arguments, so the
 * descriptor and kind are fixed at construction.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.Platform_commonKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class DescriptorFunction implements Function0 {
    public final int kind;
    public final PluginGeneratedSerialDescriptor descriptor;

    public DescriptorFunction(PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor, int kind) {
        this.kind = kind;
        this.descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = this.descriptor;
        switch (kind) {
            case 0: {
                GeneratedSerializer generatedSerializer = pluginGeneratedSerialDescriptor.generatedSerializer;
                KSerializer[] serializers;
                if (generatedSerializer != null) {
                    serializers = generatedSerializer.childSerializers();
                    if (serializers != null) {
                        return serializers;
                    }
                }
                // A missing serializer and a null answer both lead to the shared empty serializer
                // array.
                serializers = PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
                return serializers;
            }
            case 1: {
                GeneratedSerializer generatedSerializer = pluginGeneratedSerialDescriptor.generatedSerializer;
                KSerializer[] serializers;
                ArrayList descriptors;
                // The descriptors keep the serializers' order: a class with two type parameters
                // gives two serializers and a list of two descriptors.
                if (generatedSerializer != null && (serializers = generatedSerializer.typeParametersSerializers()) != null) {
                    descriptors = new ArrayList(serializers.length);
                    for (KSerializer serializer : serializers) {
                        descriptors.add(serializer.getDescriptor());
                    }
                } else {
                    descriptors = null;
                }
                // compactArray receives null when there is no generated serializer or it has no
                // type parameter serializers.
                return Platform_commonKt.compactArray(descriptors);
            }
            default:
                // The hash is computed from the descriptor together with its type parameter
                // descriptors.
                return PluginGeneratedSerialDescriptorKt.hashCodeImpl(pluginGeneratedSerialDescriptor,
                        pluginGeneratedSerialDescriptor.getTypeParameterDescriptors$kotlinx_serialization_core());
        }
    }
}
