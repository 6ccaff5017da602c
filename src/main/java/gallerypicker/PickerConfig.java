package gallerypicker;

/**
 * The picker settings a service hands the editor through SEEditorCustomSpecs.Builder.setPickerConfig,
 * kept beside its picker and gallery contracts (SEEditorCustomSpecs.pickerConfig).
 */
public interface PickerConfig {
}
