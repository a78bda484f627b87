package expo.modules.fccrashreporter;

public final class R {
  private R() {}
}
