#!/bin/bash
# Builds the app and runs its test under Robolectric.
set -e
cd "$(dirname "$0")"
T=target
C=node_modules/@capacitor/android/capacitor/src/main
rm -rf $T && mkdir -p $T/aar $T/gen $T/classes/com/android/tools
npm ci -s
mvn -q dependency:build-classpath -Dmdep.outputFile=$T/cs
java -cp "$(cat $T/cs)" coursier.cli.Coursier fetch -q -A aar,jar,bundle --reconciliation 'androidx.*:*:relaxed' \
    androidx.appcompat:appcompat:1.7.1 androidx.coordinatorlayout:coordinatorlayout:1.3.0 androidx.webkit:webkit:1.14.0 \
    org.apache.cordova:framework:14.0.1 org.robolectric:robolectric:4.18.1 junit:junit:4.13.2 \
    org.robolectric:android-all:14-robolectric-10818077 >$T/libs
CP=$T/classes S= P=
for f in $(cat $T/libs); do
    d=$T/aar/$(basename $f)
    case $f in
        *.aar) unzip -q $f -d $d ;;
        *) CP=$CP:$f ;;
    esac
    [ -f $d/classes.jar ] && CP=$CP:$d/classes.jar
    if [ -d $d/res ]; then
        find $d/res -name values.xml -exec sed -i 's/<id /<item type="id" /' {} +
        S="$S -S $d/res"
        P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S -S $C/res -I $(grep android-all $T/libs) -A src/main/assets -A $C/assets \
    -F $T/res.apk -J $T/gen --custom-package com.getcapacitor.android --extra-packages ${P#:}
javac -nowarn -d $T/classes -cp $CP $(find $C/java src $T/gen -name '*.java')
echo android_resource_apk=$T/res.apk >$T/classes/com/android/tools/test_config.properties
java -cp $CP org.junit.runner.JUnitCore com.solnevex.app.MainActivityTest
