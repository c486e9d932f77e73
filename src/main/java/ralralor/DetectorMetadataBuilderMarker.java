package ralralor;

// Parameter type that restricts construction of DetectorMetadataBuilder.
abstract class DetectorMetadataBuilderMarker {}
