package ralralor;

// Parameter type that restricts construction of DetectorSettingsBuilder.
abstract class DetectorSettingsBuilderMarker {}
