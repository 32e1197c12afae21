package listener;

// marker
public interface Marker2 {}
