package net.zalnolor.imageJ.sdaPlugin;

import lombok.Value;
import net.zalnolor.values.SDA_Params;

/**
 * Simple container for dialog values
 */
@Value
public class SdaPluginParams {
    SDA_Params sdaParams;
    int methodIndex;
}
