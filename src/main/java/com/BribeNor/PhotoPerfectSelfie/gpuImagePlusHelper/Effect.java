package com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper;

/**
 * One filter or adjustment for the CGE renderer. A filter holds a whole rule ("" = none) and its
 * value is the filter strength; an adjustment builds its rule from the current value, so its
 * config is never empty. isPaid true means free to use.
 */
public class Effect {
    public String name;
    public int preRes;
    public boolean isFilter;
    public boolean isPaid;
    public boolean applyFilterIndex = true;
    public float value, defaultValue, min, max;
    private String config;
    private String rule;

    /** A filter: strength 0..1, full by default. */
    public Effect(String name, int preRes, String config, boolean isPaid) {
        this(name, preRes, true, 0f, 1f, 1f);
        this.config = config;
        this.isPaid = isPaid;
    }

    /** An adjustment: rule is the CGE rule without its value, e.g. "@adjust brightness". */
    public Effect(String name, int preRes, String rule, float min, float max, float defaultValue) {
        this(name, preRes, false, min, max, defaultValue);
        this.rule = rule;
        this.isPaid = true;
    }

    private Effect(String name, int preRes, boolean isFilter, float min, float max, float defaultValue) {
        this.name = name;
        this.preRes = preRes;
        this.isFilter = isFilter;
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String getConfig() {
        return isFilter ? config : rule + " " + value;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void reset() {
        value = defaultValue;
    }

    public boolean getPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }
}
