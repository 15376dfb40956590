function n = frameLamps(inputPath, outputPath, hueTests, colors)
img = imread(inputPath);
hsv = rgb2hsv(img);
lit = hsv(:, :, 2) >= 0.4 & hsv(:, :, 3) >= 0.5;
dest = img;
n = 0;
for k = 1:numel(hueTests)
    isHue = hueTests{k};
    lamps = regionprops(lit & isHue(hsv(:, :, 1)), 'Area', 'BoundingBox');
    for lamp = lamps'
        b = lamp.BoundingBox;
        if lamp.Area >= 10 && b(3) <= 2 * b(4) && b(4) <= 2 * b(3) && lamp.Area >= b(3) * b(4) / 2
            dest = drawRect(dest, b(1:2) + 0.5, b(3:4), 2, colors{k});
            n = n + 1;
        end
    end
end
imwrite(dest, outputPath);
end
