# Builds what Maven can't: unpacks the AARs, runs Debian's aapt for R and resources.ap_, builds the native library.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/native
for f in $T/aar/*.aar; do mkdir -p ${f%.aar}; unzip -q -o $f -d ${f%.aar}; done
RES=""; PK=""
for d in $T/aar/*/; do if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then RES="$RES -S $d/res"; PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi; done
for d in $T/aar/*/; do [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x "META-INF/*" 2>/dev/null || true; done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${PK#:} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=eu.pelnemex.conversations
P
mkdir -p $T/test-aar/monitor && unzip -q -o $T/test-aar/monitor.aar -d $T/test-aar/monitor && unzip -q -o $T/test-aar/monitor/classes.jar -d $T/test-classes -x "META-INF/*"
if [ -d stubs/native ]; then
  JH=$(dirname $(dirname $(readlink -f $(which javac))))
  gcc -shared -fPIC -O2 -I$JH/include -I$JH/include/linux -o $T/native/libnative-lib.so stubs/native/*.c
fi
